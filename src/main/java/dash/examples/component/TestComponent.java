/*
 * Plain IComponent implementation that the example providers and consumers hand out.
 */
package dash.examples.component;

public class TestComponent implements IComponent {
}
