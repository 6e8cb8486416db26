package com.dorrerix.golf.net;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One shared pool of worker threads for the requests NetWorkRequest starts.
 */
public class ThreadPool {

	private static ThreadPool threadPool;
	private ExecutorService service;

	private ThreadPool(int size) {
		// Daemon threads, so an idle pool does not keep the process alive.
		service = Executors.newFixedThreadPool(size, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "ThreadPool");
				t.setDaemon(true);
				return t;
			}
		});
	}

	/** The first call sets the size. */
	public static synchronized ThreadPool getThreadPool(int size) {
		if (threadPool == null) {
			threadPool = new ThreadPool(size);
		}
		return threadPool;
	}

	public void execute(List<Runnable> tasks) {
		for (Runnable task : tasks) {
			service.execute(task);
		}
	}
}
