package unnamed;

import android.view.View;

// A case of ActionClickListener.onClick whose owner is absent: nothing in the app creates kind 14
// (a library dismiss holder). It stays here, out of the build.
public final class ActionClickListener {
   public final int type;
   public final Object target;
   public final Object payload;

   public ActionClickListener(Object target, int type, Object payload) {
      this.type = type;
      this.target = target;
      this.payload = payload;
   }

   public final void onClick(View view) {
      Object payload = this.payload;
      Object target = this.target;
      switch (type) {
         case 14: {
            DismissHandle handle = (DismissHolder) target;
            ((ClickListener) payload).onClick(view);
            handle.dismiss(1);
            return;
         }
      }
   }
}
