/*
 * Pairs a data source with a data target, each exposed by a getter.
 */
package unnamed;

public interface DataSources {
    DataSource getSource();

    DataTarget getTarget();
}
