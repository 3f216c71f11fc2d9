/*
 * Holds a file, its name and its FilePartType config as plain mutable fields.
 */
package form;

import upload.FilePartType;

import java.io.File;

public final class FileEntry {
   public File file;
   public String name;
   public FilePartType config;
}
