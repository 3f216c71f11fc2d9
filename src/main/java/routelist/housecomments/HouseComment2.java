package routelist.housecomments;

/**
 * Row model for one comment. Equality and hash use author, text and date, and any of them may be
 * null.
 */
public final class HouseComment2 {
    public String author;
    public String date;
    public String text;

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class cls = o.getClass();
                // Exact class match is required.
                if (HouseComment2.class != cls) {
                    return false;
                }
                HouseComment2 other = (HouseComment2) o;
                String str = this.author;
                // Two null fields count as equal. A null field never equals a non-null one.
                if (str != null ? str.equals(other.author) : other.author == null) {
                    String str2 = this.text;
                    if (str2 != null ? str2.equals(other.text) : other.text == null) {
                        String str3 = this.date;
                        String str4 = other.date;
                        if (str3 != null) {
                            return str3.equals(str4);
                        }
                        if (str4 == null) {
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
        String str = this.author;
        // 31-multiplier hash where null fields count as 0. Example: all three null gives
        // (0*31+0)*31+0 = 0.
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.text;
        int result2 = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.date;
        return result2 + (str3 != null ? str3.hashCode() : 0);
    }
}
