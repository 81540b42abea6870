/*
 * Holds five PhraseEntry objects built in the constructor in a fixed order. getItems returns that
 * same list, not a copy, so a change one caller makes is seen by every later caller.
 */
package air.com.llingo.entities;

import java.util.ArrayList;

public final class PhraseSetA implements ItemSource {
    private ArrayList items;

    public PhraseSetA() {
        super();
        items = new ArrayList();
        items.add( new PhraseEntry( 1, 2, "PP", 3, true, true, "0" ) );
        items.add( new PhraseEntry( 2, 3, "PP", 4, true, false, "0" ) );
        items.add( new PhraseEntry( 3, 1, "TR", 3, true, true, "<" ) );
        items.add( new PhraseEntry( 4, 1, "PP", 4, true, false, "0" ) );
        items.add( new PhraseEntry( 5, 2, "TR", 4, false, true, ">" ) );
    }

    public final ArrayList getItems() {
        return items;
    }
}
