/*
 * Builds a fixed list of five PhraseEntry objects, each with "TR" as its third argument, in
 * constructor order. items is a public field and getItems returns it without copying, so a change
 * made either way is seen by every later reader.
 */
package air.com.llingo.entities;

import java.util.ArrayList;

public final class PhraseSetC implements ItemSource {
    public ArrayList items;

    public PhraseSetC() {
        super();
        items = new ArrayList();
        PhraseEntry phraseEntry = new PhraseEntry( 1, 2, "TR", 4, true, true, "<" );
        items.add( phraseEntry );
        phraseEntry = new PhraseEntry( 2, 2, "TR", 3, false, true, ">" );
        items.add( phraseEntry );
        phraseEntry = new PhraseEntry( 3, 3, "TR", 4, true, false, "<" );
        items.add( phraseEntry );
        phraseEntry = new PhraseEntry( 4, 3, "TR", 3, false, true, ">" );
        items.add( phraseEntry );
        phraseEntry = new PhraseEntry( 5, 1, "TR", 4, true, true, "<" );
        items.add( phraseEntry );
    }

    public final ArrayList getItems() {
        return items;
    }
}
