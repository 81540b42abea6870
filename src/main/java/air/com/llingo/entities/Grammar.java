/*
 * Maps a Grammars table row through the Model base class, and searches the grammar_vie XML asset
 * for the grammar text of one lesson. findGrammarText pulls parser events in order and keeps the
 * latest grammar_ text for the current language code. It returns that text when it reaches the
 * lesson_ID element whose text equals the requested id.
 */
package air.com.llingo.entities;

import air.com.llingo.Application;
import air.com.llingo.activeandroid.Model;
import air.com.llingo.activeandroid.annotation.Column;
import air.com.llingo.activeandroid.annotation.Table;
import air.com.llingo.assets.AssetHelper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@Table( name = "Grammars" )
public class Grammar extends Model {
    @Column( name = "lesson_ID" )
    public int lessonId;

    @Column( name = "grammar_de" )
    public String grammar_de;

    @Column( name = "grammar_en" )
    public String grammar_en;

    // The text that GrammarFragment shows; not a column.
    public String grammarText;

    /**
     * A lesson's grammar text must come before its lesson_ID. For example, with languageCode "en"
     * and lessonId 3, <grammar_en>A</grammar_en><lesson_ID>3</lesson_ID> returns "A". No match, or
     * any exception, gives "".
     */
    public static String findGrammarText( final Context context, final int lessonId ) {
        // The stream is closed however the search ends.
        try ( final InputStream stream = AssetHelper.openXmlStream( "grammar_vie", context ) ) {
            String grammarText = "";

            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            final XmlPullParser parser = factory.newPullParser();

            parser.setInput( stream, null );

            while ( parser.getEventType() != XmlPullParser.END_DOCUMENT ) {
                final int eventType = parser.getEventType();

                switch ( eventType ) {
                    case XmlPullParser.START_TAG :
                        String tagName = parser.getName();

                        // The && short-circuit calls nextText only on lesson_ID tags. After a
                        // non-matching nextText the parser sits on that tag's end tag, whose name
                        // is still lesson_ID, so the check below cannot match it.
                        if ( tagName.equals( "lesson_ID" ) && parser.nextText().equals( String.valueOf( lessonId ) ) ) {
                            return grammarText;
                        }

                        // grammarText is not cleared between records, so it keeps the last
                        // grammar_ text seen until a later one replaces it.
                        tagName = "grammar_" + Application.languageCode;

                        if ( parser.getName().equals( tagName ) ) {
                            grammarText = parser.nextText();
                        }

                        break;
                }

                parser.next();
            }
        } catch ( final XmlPullParserException e ) {
            e.printStackTrace();
        } catch ( final IOException e ) {
            e.printStackTrace();
        } catch ( final Exception e ) {
            e.printStackTrace();
        }

        return "";
    }
}
