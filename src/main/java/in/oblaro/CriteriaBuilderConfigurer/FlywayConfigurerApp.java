/*
 * Obtains two Flyway beans from the Spring context, "flyway" and "auditFlyway", in parallel on a
 * two-thread pool. It then waits with no practical time limit for both tasks before closing the
 * context. If either bean lookup fails, the JVM exits with status 1.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import com.googlecode.flyway.core.Flyway;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class FlywayConfigurerApp {

	public static void main(String... args) {
		ApplicationContext appContext = ConfigUtil.getApplicationContext();

		ExecutorService executor = Executors.newFixedThreadPool(2);

		executor.execute(() -> mainFlyway(appContext));
		executor.execute(() -> auditFlyway(appContext));

		executor.shutdown();
		try {
			// The context is closed only after both tasks have ended, because both of them read
			// from it.
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		((ConfigurableApplicationContext) appContext).close();
	}

	private static void mainFlyway(ApplicationContext appContext) {
		try {
			System.out.println("Main flyway starting..." + new Date());
			// The returned instance is not used. A BeansException from looking up or creating the
			// bean ends the JVM.
			appContext.getBean("flyway", Flyway.class);
		} catch (BeansException e) {
			e.printStackTrace();
			System.exit(1);
		}
		System.out.println("Main flyway executed at: " + new Date());
	}

	private static void auditFlyway(ApplicationContext appContext) {
		try {
			System.out.println("Audit flyway starting..." + new Date());
			appContext.getBean("auditFlyway", Flyway.class);
		} catch (BeansException e) {
			e.printStackTrace();
			System.exit(1);
		}
		System.out.println("Audit flyway executed at: " + new Date());
	}
}
