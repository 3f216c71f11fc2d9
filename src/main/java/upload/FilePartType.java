package upload;

/**
 * The part type of a file to upload (form.FileEntry's config). No file reads a member of one, so
 * it holds none.
 */
public final class FilePartType {
}
