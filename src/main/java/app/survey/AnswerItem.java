package app.survey;

/**
 * answer-item as model container
 *
 */
public class AnswerItem {
	
	/** the item text **/
	private String item;

    /** the associated question ID (or -1 if not set) **/
    private transient int questionId;

    /** the ID **/
    private int id;

    /** true, if the answer has been validated **/
    private transient boolean bValidated;

    /** true, if the answer has been answered **/
    private transient boolean bAnswered;

    /** true, if the answer is required **/
    private transient boolean bRequired;

    /**
     * @param item    the item text
     * @param id    the ID
     */
    public AnswerItem(String item, int id) {
        // The question ID -1 marks "not set", as getQuestionId documents; all three flags start
        // false.
        this(item, -1, id, false, false, false);
    }

    /**
     * @param item    the item text
     * @param questionId    the parent question's ID
     * @param id    the ID
     * @param bRequired    true, if the answer is required
     */
    public AnswerItem(String item, int questionId, int id, boolean bRequired) {
        // Validated and answered always start false here; only the required flag comes from the
        // caller.
        this(item, questionId, id, false, false, bRequired);
    }

    /**
     * @param item    the item text
     * @param questionId    the parent question's ID
     * @param id    the ID
     * @param bValidated    true, if the answer has been validated
     * @param bAnswered    true, if the answer has been answered
     * @param bRequired    true, if the answer is required
     */
    public AnswerItem(String item, int questionId, int id, boolean bValidated, boolean bAnswered, boolean bRequired) {
        // Values are stored as given, with no range or null checks; a null item prints as "null"
        // in toString.
        this.item = item;
        this.questionId = questionId;
        this.id = id;
        this.bValidated = bValidated;
        this.bAnswered = bAnswered;
        this.bRequired = bRequired;
    }

    /**
     * @return    the ID
     */    
    public int getId() {
        return id;
    }

    /**
     * @return    the item text
     */
    public String getItem() {
        return item;
    }

    /**
     * @return    the question's ID. -1 if not set
     */
    public int getQuestionId() {
        return questionId;
    }

    /**
     * return the flag for required answers
     *
     * @return    true, if the answer is required
     */
    public boolean isRequired() {
        return this.bRequired;
    }

    /**
     * @return    true, if the answer has been validated
     */
    public boolean isValidated() {
        return bValidated;
    }

    /**
     * @return    true, if the answer has been answered
     */
    public boolean isAnswered() {
        return bAnswered;
    }

    /**
     * get a description string for DEV usage
     */
    public String toString() {
        return this.getClass().getName() + "[item=" + item + ", id=" + id + ", questionId=" + questionId + ", bValidated=" + bValidated + ", bRequired=" + bRequired + ", bAnswered=" + bAnswered + "]";
    }
  
}
