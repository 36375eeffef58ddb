package app.survey;

/**
 * answer-items as model container
 *
 */
public class QuestionAnswers {
	
	/** the associated question ID **/
    private int questionId;

    /** the answer options **/
    private AnswerItem[] answerItems;

    public QuestionAnswers(int questionId, AnswerItem[] answerItems) {
        this.questionId = questionId;
        // The array is kept as passed, so later changes by the caller show through getAnswerItems.
        this.answerItems = answerItems;
    }

    /**
     * return the answer-items
     *
     * @return    the array of answer-items
     */
    public AnswerItem[] getAnswerItems() {
        return answerItems;
    }

    /**
     * @return    the question's ID for this answer set
     */
    public int getQuestionId() {
        return questionId;
    }

    /**
     * get a description for DEV usage
     */
    public String toString() {
        // The array is concatenated as an object reference, so the output shows its identity
        // rather than its items.
        return this.getClass().getName() + "[questionId=" + questionId + ",applicationAnswerItems" + answerItems + "]";
    }

}
