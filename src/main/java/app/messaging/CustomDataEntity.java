package app.messaging;

/**
 * Model class for custom data entity.
 */
public final class CustomDataEntity {

    /**
     * ID of message that this custom data entity belongs to.
     */
    public final String messageId;

    /**
     * Key of a key-value pair.
     */
    public final String key;

    /**
     * Value of a key-value pair.
     */
    public final String value;

    /**
     * Class constructor.
     *
     * @param messageId ID of message that this custom data entity belongs to
     * @param key       Key of a key-value pair
     * @param value     Value of a key-value pair
     */
    public CustomDataEntity(String messageId, String key, String value) {
        this.messageId = messageId;
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString() {
        // The id part is always the literal 0, because this class holds no id field.
        final StringBuilder sb = new StringBuilder("CustomDataEntity{id=0");
        sb.append(", messageId='").append(this.messageId).append('\'');
        sb.append(", key='").append(this.key).append('\'');
        sb.append(", value='");
        return sb.append(this.value).append("'}").toString();
    }

}
