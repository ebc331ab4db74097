/*
 * When the class loads, registers one RegisteredType entry built from six nested wraps around
 * TagValue(1), with the inner wraps tagged 2 to 6 from inside out. That is one level deeper than
 * ClassRegistryInitializer. INSTANCE is the shared EntryEncoder.
 */
package unnamed;

public final class ClassRegistryInitializerAlt implements EntryEncoder {
    public static final ClassRegistryInitializerAlt INSTANCE = new ClassRegistryInitializerAlt();

    static {
        RegistryBuilder.register(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class, new TagValue(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Every call throws. A null first argument casts the second to EncoderContext and then
        // gets a NullPointerException; any other first argument gets a ClassCastException.
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
