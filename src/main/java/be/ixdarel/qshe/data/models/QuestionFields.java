/*
 * Lists string keys for question data as compile-time constants; the values differ in casing,
 * tempAnswer being camel-case and last_updated_local snake-case, so match each exactly.
 */
package be.ixdarel.qshe.data.models;

public final class QuestionFields {
    public static final String QUESTION = "question";
    public static final String LAST_UPDATED_LOCAL = "last_updated_local";
    public static final String ANSWER = "answer";
    public static final String FEEDBACK = "feedback";
    public static final String SOFTDELETE = "softdelete";

    public static final String TEMP_ANSWER = "tempAnswer";

    public static final String ID = "id";
}
