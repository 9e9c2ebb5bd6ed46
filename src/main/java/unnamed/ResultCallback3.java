/*
 * Single callback that receives an Outcome when work finishes.
 */
package unnamed;

public interface ResultCallback3
{
	void onComplete(Outcome response);
}
