/*
 * When the class loads, registers one RegisteredType entry built from five nested wraps around
 * TagValue(1), with the inner wraps tagged 2 to 5 from inside out. INSTANCE is the shared
 * EntryEncoder.
 */
package unnamed;

public final class ClassRegistryInitializer implements EntryEncoder {
    public static final ClassRegistryInitializer INSTANCE = new ClassRegistryInitializer();

    static {
        RegistryBuilder.register(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class,
                RegistryBuilder.withTag(RegistryBuilder.wrap(RegisteredType.class, new TagValue(1)), 2)), 3)), 4)), 5)));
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
