/*
 * Holds one comment's author, date and text as a value object, with equals and hashCode both built
 * from all three fields.
 */
package routelist.housecomments;

public final class HouseComment2 {
    public String author;
    public String date;
    public String text;

    /**
     * Two instances are equal only when their classes match exactly and author, text and date are
     * each equal, with two nulls counting as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                if (HouseComment2.class != o.getClass()) {
                    return false;
                }
                HouseComment2 other = (HouseComment2) o;
                if (this.author != null ? this.author.equals(other.author) : other.author == null) {
                    if (this.text != null ? this.text.equals(other.text) : other.text == null) {
                        if (this.date != null) {
                            return this.date.equals(other.date);
                        }
                        if (other.date == null) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (31·h(author) + h(text))·31 + h(date), with null fields hashing
        // to 0, so objects equal under equals share a hash. An instance whose fields are all null
        // hashes to 0.
        int result = (this.author != null ? this.author.hashCode() : 0) * 31;
        int result2 = (result + (this.text != null ? this.text.hashCode() : 0)) * 31;
        return result2 + (this.date != null ? this.date.hashCode() : 0);
    }
}
