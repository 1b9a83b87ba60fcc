/*
 * Contract for opening named files as byte streams for reading or writing; either call may throw
 * IOException.
 */
package game.armadillo.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface to read/write files
 */
public interface FileIO {
    InputStream readFile(String fileName) throws IOException;

    OutputStream writeFile(String fileName) throws IOException;
}
