/*
 * Value holder for one displayed comment, with equality over author, text and date, each of which
 * may be null.
 */
package app.comments;

public final class CommentItem {
    public String author;
    public String text;
    public String date;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CommentItem.class != obj.getClass()) {
            return false;
        }
        CommentItem item = (CommentItem) obj;
        if (author != null ? author.equals(item.author) : item.author == null) {
            if (text != null ? text.equals(item.text) : item.text == null) {
                return date != null ? date.equals(item.date) : item.date == null;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash is (h(author) * 31 + h(text)) * 31 + h(date), with a null field counted as 0, so an
        // item with all three null hashes to 0.
        int result = (author != null ? author.hashCode() : 0) * 31;
        int result2 = (result + (text != null ? text.hashCode() : 0)) * 31;
        return result2 + (date != null ? date.hashCode() : 0);
    }
}
