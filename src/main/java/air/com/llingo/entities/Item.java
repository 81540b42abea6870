/*
 * Maps one Items table row: a resource id, lesson and cluster numbers, a w value and one text
 * column per language, with an extra "1" column for some languages. Rows are fetched by lesson and
 * cluster. The text accessors read a language column by name through reflection and fill the
 * @LANGUAGE@ and @COUNTRY@ placeholders from AssetHelper. normalizeResId rewrites resId in place.
 */
package air.com.llingo.entities;

import air.com.llingo.Application;
import air.com.llingo.activeandroid.Model;
import air.com.llingo.activeandroid.annotation.Column;
import air.com.llingo.activeandroid.annotation.Table;
import air.com.llingo.activeandroid.query.Select;
import air.com.llingo.assets.AssetHelper;

import java.util.List;

@Table( name = "Items" )
public class Item extends Model {
    private static String itemPrefix = "item";
    private static String idColumn = "id";
    private static String lessonColumn = "l";
    private static String clusterColumn = "c";
    private static String flagColumn = "w";

    @Column( name = "resId" )
    public String resId;

    @Column( name = "l" )
    public int lessonId;

    @Column( name = "c" )
    public int clusterId;

    @Column( name = "w" )
    public int w;

    @Column( name = "vie" )
    public String vie;

    @Column( name = "vie1" )
    public String vie1;

    @Column( name = "tha" )
    public String tha;

    @Column( name = "tha1" )
    public String tha1;

    @Column( name = "hin" )
    public String hin;

    @Column( name = "hin1" )
    public String hin1;

    @Column( name = "mya" )
    public String mya;

    @Column( name = "mya1" )
    public String mya1;

    @Column( name = "jpn" )
    public String jpn;

    @Column( name = "jpn1" )
    public String jpn1;

    @Column( name = "rus" )
    public String rus;

    @Column( name = "rus1" )
    public String rus1;

    @Column( name = "cma" )
    public String cma;

    @Column( name = "cma1" )
    public String cma1;

    @Column( name = "ukr" )
    public String ukr;

    @Column( name = "ukr1" )
    public String ukr1;

    @Column( name = "kor" )
    public String kor;

    @Column( name = "kor1" )
    public String kor1;

    @Column( name = "ara" )
    public String ara;

    @Column( name = "ara1" )
    public String ara1;

    @Column( name = "eng" )
    public String eng;

    @Column( name = "pol" )
    public String pol;

    @Column( name = "mly" )
    public String mly;

    @Column( name = "ids" )
    public String ids;

    @Column( name = "srp" )
    public String srp;

    @Column( name = "tga" )
    public String tga;

    @Column( name = "spa" )
    public String spa;

    @Column( name = "ger" )
    public String ger;

    @Column( name = "fra" )
    public String fra;

    @Column( name = "ita" )
    public String ita;

    @Column( name = "por" )
    public String por;

    /**
     * Builds a where clause with ? placeholders and passes both ids as arguments, so lessonId 2
     * and clusterId 5 select the rows with l = 2 and c = 5.
     */
    public static List findByLessonAndCluster( final int lessonId, final int clusterId ) {
        return new Select().from( Item.class ).where( lessonColumn + " = ? and " + clusterColumn + " = ?", lessonId, clusterId ).execute();
    }

    /**
     * Changes the resId field as well as returning it, and the contains checks keep repeated calls
     * from adding a prefix twice. With w 1 and "vie" reported as alphabetic, "w" is prepended,
     * after which resId equals no listed id and gets no "vie-". With w 0, "1-4-1-1" becomes
     * "vie-1-4-1-1".
     */
    public final String normalizeResId() {
        if ( w == 1 && AssetHelper.isAlphabeticLanguage( "vie" ) && ! resId.contains( "w" ) ) {
            resId = "w" + resId;
        }

        if ( ( resId.equals( "1-2-1-2" ) || resId.equals( "1-2-2-3" ) || resId.equals( "1-2-2-4" ) || resId.equals( "1-2-3-2" ) || resId.equals( "1-2-3-3" ) || resId.equals( "1-3-3-3" ) || resId.equals( "1-4-1-1" ) || resId.equals( "1-4-1-2" ) || resId.equals( "1-4-1-3" ) || resId.equals( "1-4-1-4" ) || resId.equals( "1-4-2-5" ) ) && ! resId.contains( "vie" ) ) {
            // these ids get the "vie-" prefix
            resId = "vie-" + resId;
        }

        return resId;
    }

    /**
     * Looks up the public field named by Application.languageName, so that value must equal a
     * column field name such as "eng". An unknown name is printed and gives "". The placeholders
     * are filled with the names AssetHelper returns for the current language code and "vie".
     */
    public final String getLocalizedText() {
        String localizedText = "";

        try {
            final Class itemClass = getClass();
            final java.lang.reflect.Field languageField = itemClass.getField( Application.languageName );
            localizedText = (String)languageField.get( this );

            if ( localizedText.contains( "@LANGUAGE@" ) ) {
                localizedText = localizedText.replace( "@LANGUAGE@", AssetHelper.getLanguageName( Application.languageCode, "vie" ) );
            }

            if ( localizedText.contains( "@COUNTRY@" ) ) {
                localizedText = localizedText.replace( "@COUNTRY@", AssetHelper.getCountryName( Application.languageCode, "vie" ) );
            }
        } catch ( final IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( final NoSuchFieldException e ) {
            e.printStackTrace();
        }

        return localizedText;
    }

    /**
     * Uses the same reflective lookup, fixed to the vie field, and fills the placeholders with
     * AssetHelper's native names for "vie". getVietnameseAltText below does the same on vie1 with
     * the roman names.
     */
    public final String getVietnameseText() {
        String vietnameseText = "";

        try {
            final Class itemClass = getClass();
            final java.lang.reflect.Field languageField = itemClass.getField( "vie" );
            vietnameseText = (String)languageField.get( this );

            if ( vietnameseText.contains( "@LANGUAGE@" ) ) {
                vietnameseText = vietnameseText.replace( "@LANGUAGE@", AssetHelper.getLanguageNativeName( "vie" ) );
            }

            if ( vietnameseText.contains( "@COUNTRY@" ) ) {
                vietnameseText = vietnameseText.replace( "@COUNTRY@", AssetHelper.getCountryNativeName( "vie" ) );
            }
        } catch ( final IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( final NoSuchFieldException e ) {
            e.printStackTrace();
        }

        return vietnameseText;
    }

    public final String getVietnameseAltText() {
        String vietnameseAltText = "";

        try {
            final Class itemClass = getClass();
            final java.lang.reflect.Field languageField = itemClass.getField( "vie1" );
            vietnameseAltText = (String)languageField.get( this );

            if ( vietnameseAltText.contains( "@LANGUAGE@" ) ) {
                vietnameseAltText = vietnameseAltText.replace( "@LANGUAGE@", AssetHelper.getLanguageRomanName( "vie" ) );
            }

            if ( vietnameseAltText.contains( "@COUNTRY@" ) ) {
                vietnameseAltText = vietnameseAltText.replace( "@COUNTRY@", AssetHelper.getCountryRomanName( "vie" ) );
            }
        } catch ( final IllegalAccessException e ) {
            e.printStackTrace();
        } catch ( final NoSuchFieldException e ) {
            e.printStackTrace();
        }

        return vietnameseAltText;
    }
}
