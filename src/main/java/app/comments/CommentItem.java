package app.comments;

/**
 * Display strings for one comment row. equals and hashCode both cover all three fields and accept
 * nulls.
 */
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
        String str = this.author;
        if (str != null ? str.equals(item.author) : item.author == null) {
            String str2 = this.text;
            if (str2 != null ? str2.equals(item.text) : item.text == null) {
                String str3 = this.date;
                String str4 = item.date;
                return str3 != null ? str3.equals(str4) : str4 == null;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.author;
        // hash = 961*h(author) + 31*h(text) + h(date), where a null field counts as 0. For
        // example, all three null gives 0.
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.text;
        int result2 = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.date;
        return result2 + (str3 != null ? str3.hashCode() : 0);
    }
}
