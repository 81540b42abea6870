/*
 * Implements the RC4 stream cipher: process rebuilds the 256-entry state from the key on every
 * call, then XORs each input byte with the next keystream byte. Because each call starts a fresh
 * keystream, passing the output back through process with the same key restores the input.
 */
package air.com.llingo.entities;

public final class Rc4Cipher {
    private char[] key;
    private int[] state;

    public Rc4Cipher() {
        super();
    }

    public Rc4Cipher( final String key ) throws KeyLengthException {
        super();

        // Keys of 5 through 255 characters are accepted, so a 4-character key throws and a
        // 255-character one passes.
        if ( key.length() < 5 || key.length() >= 256 ) {
            throw new KeyLengthException( "Key length has to be between 5 and 255" );
        }

        this.key = key.toCharArray();
    }

    private static void swap( final int i, final int j, final int[] state ) {
        final int k = state[ i ];
        state[ i ] = state[ j ];
        state[ j ] = k;
    }

    public final byte[] process( final byte[] buffer ) {
        int i;
        final char[] key = this.key;
        final int[] state = new int[ 256 ];
        final int length = key.length;
        int stateIndex = 0;
        i = 0;

        while ( i < 256 ) {
            state[ i ] = i++;
        }

        for ( i = 0; i < 256; ++i ) {
            final int j = state[ i ];
            // The key-schedule index stays within 0 to 255 by the modulo.
            stateIndex = ( stateIndex + j + key[ i % length ] ) % 256;
            swap( i, stateIndex, state );
        }

        this.state = state;
        i = 0;
        stateIndex = 0;
        final byte[] result = new byte[ buffer.length ];
        int j = 0;
        int k = 0;

        // Each step advances i by one mod 256, adds state[i] into k, and swaps those two entries.
        // It then takes the keystream byte at the index given by their sum mod 256. The byte cast
        // keeps only the low 8 bits of the XOR.
        while ( j < buffer.length ) {
            ++i;
            i %= 256;
            k = ( k + state[ i ] ) % 256;
            swap( i, k, state );
            stateIndex = state[ i ];
            final int keystreamIndex = ( stateIndex + state[ k ] ) % 256;
            result[ j ] = (byte)( buffer[ j ] ^ state[ keystreamIndex ] );
            ++j;
        }

        return result;
    }
}
