/*
 * Names the record's own fields together with dotted paths into its questions and divisions, each
 * nested value being the group's $, a dot and a child name, so QUESTIONS.ANSWER is "questions" +
 * "." + "answer".
 */
package be.ixdarel.qshe.data.models;

public final class LmraFields {
  public static final String ID = "id";

  public static final String NAME = "name";

  public static final String DESCRIPTION = "description";

  public static final String TYPE = "type";

  public static final String CREATED_AT = "created_at";

  public static final String LAST_UPDATED_LOCAL = "last_updated_local";

  public static final String SOFTDELETE = "softdelete";

  public static final class QUESTIONS {
    public static final String $ = "questions";

    public static final String ID = "questions.id";

    public static final String QUESTION = "questions.question";

    public static final String ANSWER = "questions.answer";

    public static final String FEEDBACK = "questions.feedback";

    /**
     * The only camel case child, "questions.tempAnswer", sitting beside the snake_case
     * "questions.last_updated_local".
     */
    public static final String TEMP_ANSWER = "questions.tempAnswer";

    public static final String LAST_UPDATED_LOCAL = "questions.last_updated_local";

    public static final String SOFTDELETE = "questions.softdelete";
  }

  /**
   * Repeats all eight names of DivisionFields behind "divisions.", so DIVISIONS.START_LMRA_ID is
   * "divisions.start_lmra_id"; the two sets are separate literals and change independently.
   */
  public static final class DIVISIONS {
    public static final String $ = "divisions";

    public static final String ID = "divisions.id";

    public static final String NAME = "divisions.name";

    public static final String ACTIVE = "divisions.active";

    public static final String START_LMRA_ID = "divisions.start_lmra_id";

    public static final String END_LMRA_ID = "divisions.end_lmra_id";

    public static final String CREATED_AT = "divisions.created_at";

    public static final String LAST_UPDATED_LOCAL = "divisions.last_updated_local";

    public static final String SOFTDELETE = "divisions.softdelete";
  }
}
