package in.oblaro.cb.util.threadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private ExecutorService executor;

	/**
	 * Private, so instances only come from getExecutor.
	 */
	private ThreadPool() {
		int availableCores = Runtime.getRuntime().availableProcessors();
		executor = Executors.newFixedThreadPool(availableCores);
	}

	// Each call creates a new fixed-size pool sized to the available cores
	public static ExecutorService getExecutor() {
		// Returns a fresh pool on every call; callers own it and must shut it down or its threads
		// stay alive.
		return new ThreadPool().executor;
	}
}
