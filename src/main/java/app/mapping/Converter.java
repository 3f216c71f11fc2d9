/*
 * One-way conversion from F to T; ListConverter applies it to each element of a list.
 */
package app.mapping;

public interface Converter<F, T> {
    T convert(F data);
}
