package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads a native library shipped as a class path resource: copies it to a temporary file and
 * loads that file. A missing resource throws FileNotFoundException.
 */
public final class n81 {

    private n81() {
    }

    public static void b(String path) throws IOException {
        try (InputStream in = n81.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new FileNotFoundException("File " + path + " was not found inside the class path.");
            }
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            File temp = File.createTempFile(dot > 0 ? name.substring(0, dot) : name, dot > 0 ? name.substring(dot) : null);
            temp.deleteOnExit();
            Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(temp.getAbsolutePath());
        }
    }
}
