/*
 * Callback contract with one method that receives a ResultData.
 */
package unnamed;

public interface ResultHandler {
  void handle(ResultData result);
}
