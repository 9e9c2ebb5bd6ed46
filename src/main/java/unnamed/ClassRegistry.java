/*
 * Builds one shared lookup that maps seven message classes, this registry class among them, to
 * their encoder singletons. The lookup is built in the static initializer and stored in a
 * MultiPurposeHolder, together with a second map and a fallback encoder for classes that have no
 * entry.
 */
package unnamed;

import java.util.HashMap;

public abstract class ClassRegistry {

	public static final MultiPurposeHolder registry;

	static
	{
		HashMap hashMap = new HashMap();
		HashMap hashMap2 = new HashMap();
		FallbackEncoder modelLoaderFactory=EncoderDefaults.fallback;
		Object modelClass=ClassRegistry.class;
		Object factory=ClassRegistryEncoder.INSTANCE;
		// Each put is paired with removing the same key from the second map, so a class ends up in
		// at most one of the two maps. Registering a class again would replace its earlier
		// encoder.
		hashMap.put(modelClass, factory);
		hashMap2.remove(modelClass);
		modelClass=RequestMessage.class;
		factory=RequestMessageEncoder.INSTANCE;
		hashMap.put(modelClass, factory);
		hashMap2.remove(modelClass);
		modelClass=ClientMessage.class;
		factory=ClientMessageEncoder.INSTANCE;
		hashMap.put(modelClass, factory);
		hashMap2.remove(modelClass);
		modelClass=DeviceMessage.class;
		factory=DeviceMessageEncoder.INSTANCE;
		hashMap.put(modelClass, factory);
		hashMap2.remove(modelClass);
		modelClass=EventMessage.class;
		factory=EventMessageEncoder.INSTANCE;
		hashMap.put(modelClass, factory);
		hashMap2.remove(modelClass);
		modelClass=ContextMessage.class;
		factory=ContextMessageEncoder.INSTANCE;
		hashMap.put(modelClass, factory);
		hashMap2.remove(modelClass);
		modelClass=NetworkMessage.class;
		factory=NetworkMessageEncoder.INSTANCE;
		hashMap.put(modelClass, factory);
		hashMap2.remove(modelClass);
		// The holder receives shallow copies of both maps, so the registry's contents are fixed
		// once this initializer finishes.
		registry = new MultiPurposeHolder(5,new HashMap(hashMap),new HashMap(hashMap2),modelLoaderFactory);
	}

}
