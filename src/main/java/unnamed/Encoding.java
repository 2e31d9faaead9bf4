/*
 * A value type around a non-null name. The constructor rejects null with a NullPointerException,
 * and equality and hashing depend on the name alone.
 */
package unnamed;

public final class Encoding {
    private final String name;

    private Encoding(String str) {
        if (str == null) {
            throw new NullPointerException("name is null");
        }
        this.name = str;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return name.equals(((Encoding) o).name);
    }

    @Override
    public int hashCode() {
        // The XOR with a fixed constant still leaves the hash determined only by the name, so it
        // stays consistent with equals: two Encoding.of("x") values hash alike.
        return name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }

}
