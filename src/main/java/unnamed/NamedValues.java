package unnamed;

import java.util.ArrayList;

public final class NamedValues {
   public final String name;
   public final ArrayList values = new ArrayList();

   public NamedValues(String name) {
      super();
      this.name = name;
   }
}
