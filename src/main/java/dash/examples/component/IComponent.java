/*
 * What the example consumers supply.
 */
package dash.examples.component;

public interface IComponent {
}
