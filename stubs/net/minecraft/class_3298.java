// Stand-in for the game's resource: opens its content.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
    public interface Opener {
        InputStream open() throws IOException;
    }

    private final Opener opener;

    public class_3298(Opener opener) {
        this.opener = opener;
    }

    /** Opens the content. */
    public InputStream method_14482() throws IOException {
        return opener.open();
    }
}
