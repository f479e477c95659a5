package in.oblaro.cb.util.threadPool;

/**
 * A unit of work for the thread pool, numbered by its creator.
 */
public abstract class ThreadJob implements Runnable {

	/**
	 * Set once at construction, so subclasses can read it but cannot change it.
	 */
	protected final int jobNumber;

	public ThreadJob(int jobNumber) {
		this.jobNumber = jobNumber;
	}
}
