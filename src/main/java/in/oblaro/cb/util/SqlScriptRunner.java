/*
 * Declares an empty public class with no fields or methods.
 */
package in.oblaro.cb.util;

public class SqlScriptRunner {

}
