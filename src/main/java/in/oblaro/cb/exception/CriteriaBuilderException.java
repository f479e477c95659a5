package in.oblaro.cb.exception;

/**
 * Unchecked failure of a criteria builder data access call.
 */
public class CriteriaBuilderException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CriteriaBuilderException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so the underlying failure's stack trace stays attached.
	 */
	public CriteriaBuilderException(String message, Throwable cause) {
		super(message, cause);
	}
}
