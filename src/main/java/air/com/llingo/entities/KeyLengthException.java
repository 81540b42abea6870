/*
 * Checked exception Rc4Cipher throws for keys outside 5 to 255 characters.
 */
package air.com.llingo.entities;

final class KeyLengthException extends Exception {
    public KeyLengthException( final String message ) {
        super( message );
    }
}
