/*
 * Maps a Lessons table row: a sorting number, an id, a name and a grammar column for each of
 * twelve two-letter language suffixes, and a grammarText column. findAll returns every row.
 * getName and getGrammar choose their column at run time by appending Application.languageCode to
 * a field-name prefix and reading that field through reflection.
 */
package air.com.llingo.entities;

import air.com.llingo.Application;
import air.com.llingo.activeandroid.Model;
import air.com.llingo.activeandroid.annotation.Column;
import air.com.llingo.activeandroid.annotation.Table;
import air.com.llingo.activeandroid.query.Select;

import java.util.List;

@Table( name = "Lessons" )
public class Lesson extends Model {
	static public String modelName = "Lesson";

    private static String lessonPrefix = "lesson";
    private static String sortingColumn = "lesson_sorting";
    private static String idColumn = "lesson_id";
    private static String namePrefix = "lesson_Name_";
    private static String grammarColumnPrefix = "lesson_grammar_";
    private static String grammarPrefix = "grammar_";
    private static String lessonIdColumn = "lesson_ID";

    /**
     * lesson_sorting and lesson_id are package-private, so the reflective getField lookups below
     * cannot reach them; only getLessonId exposes lesson_id.
     */
    @Column( name = "lesson_sorting" )
    int lesson_sorting;

    @Column( name = "lesson_id" )
    int lesson_id;

    @Column( name = "lesson_Name_ar" )
    public String name_ar;

    @Column( name = "lesson_grammar_ar" )
    public String grammar_ar;

    @Column( name = "lesson_Name_cn" )
    public String name_cn;

    @Column( name = "lesson_grammar_cn" )
    public String grammar_cn;

    @Column( name = "lesson_Name_de" )
    public String name_de;

    @Column( name = "lesson_grammar_de" )
    public String grammar_de;

    @Column( name = "lesson_Name_en" )
    public String name_en;

    @Column( name = "lesson_grammar_en" )
    public String grammar_en;

    @Column( name = "lesson_Name_es" )
    public String name_es;

    @Column( name = "lesson_grammar_es" )
    public String grammar_es;

    @Column( name = "lesson_Name_fr" )
    public String name_fr;

    @Column( name = "lesson_grammar_fr" )
    public String grammar_fr;

    @Column( name = "lesson_Name_it" )
    public String name_it;

    @Column( name = "lesson_grammar_it" )
    public String grammar_it;

    @Column( name = "lesson_Name_jp" )
    public String name_jp;

    @Column( name = "lesson_grammar_jp" )
    public String grammar_jp;

    @Column( name = "lesson_Name_ko" )
    public String name_ko;

    @Column( name = "lesson_grammar_ko" )
    public String grammar_ko;

    @Column( name = "lesson_Name_po" )
    public String name_po;

    @Column( name = "lesson_grammar_po" )
    public String grammar_po;

    @Column( name = "lesson_Name_pt" )
    public String name_pt;

    @Column( name = "lesson_grammar_pt" )
    public String grammar_pt;

    @Column( name = "lesson_Name_ru" )
    public String name_ru;

    @Column( name = "lesson_grammar_ru" )
    public String grammar_ru;

    @Column( name = "grammarText" )
    public String grammarText;

    /**
     * No where clause or ordering is added, so every row is returned and nothing here sorts by
     * lesson_sorting.
     */
    public static List findAll() {
        return new Select().from( Lesson.class ).execute();
    }

    public final int getLessonId() {
        return lesson_id;
    }

    /**
     * getField finds only public fields, so languageCode "de" reads name_de. A code with no
     * matching field, such as a three-letter one, is printed and gives "".
     */
    public final String getName() {
        String name = "";

        try {
            final Class itemClass = getClass();
            final java.lang.reflect.Field languageField = itemClass.getField( "name_" + Application.languageCode );
            name = (String)languageField.get( this );
        } catch ( final IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( final NoSuchFieldException e ) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * Follows the same pattern with the grammar_ prefix, so "fr" reads grammar_fr. Any code
     * outside ar, cn, de, en, es, fr, it, jp, ko, po, pt and ru yields "".
     */
    public final String getGrammar() {
        String grammar = "";

        try {
            final Class itemClass = getClass();
            final java.lang.reflect.Field languageField = itemClass.getField( grammarPrefix + Application.languageCode );
            grammar = (String)languageField.get( this );
        } catch ( final IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( final NoSuchFieldException e ) {
            e.printStackTrace();
        }

        return grammar;
    }
}
