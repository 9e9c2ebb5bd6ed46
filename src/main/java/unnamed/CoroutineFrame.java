/*
 * A continuation frame: invokeSuspend stores the resumed result, sets the sign bit of label, and
 * re-enters ToolUtils.firstElement with this frame. Setting the sign bit leaves the lower bits of
 * label intact.
 */
package unnamed;

public final class CoroutineFrame extends ContinuationBase {
   public xr0 dispatcher;
   public CoroutineJob continuation;
   public Object result;
   public int label;

   public CoroutineFrame(ContextHolder completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ToolUtils.firstElement(null, this);
   }
}
