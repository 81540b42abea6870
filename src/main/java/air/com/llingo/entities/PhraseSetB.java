/*
 * Builds a fixed list of five PhraseEntry objects in constructor order, reusing one local variable
 * for each entry before adding it. The list is also a public field, so other code can replace or
 * change it directly. getItems returns whatever that field holds at the time.
 */
package air.com.llingo.entities;

import java.util.ArrayList;

public final class PhraseSetB implements ItemSource {
    public ArrayList items;

    public PhraseSetB() {
        super();
        items = new ArrayList();
        PhraseEntry phraseEntry = new PhraseEntry( 1, 2, "PP", 6, true, true, "0" );
        items.add( phraseEntry );
        phraseEntry = new PhraseEntry( 2, 1, "PP", 4, true, false, "0" );
        items.add( phraseEntry );
        phraseEntry = new PhraseEntry( 3, 3, "PP", 4, true, true, "0" );
        items.add( phraseEntry );
        phraseEntry = new PhraseEntry( 4, 1, "PP", 3, false, true, "0" );
        items.add( phraseEntry );
        phraseEntry = new PhraseEntry( 5, 2, "PP", 6, true, false, ">" );
        items.add( phraseEntry );
    }

    public final ArrayList getItems() {
        return items;
    }
}
