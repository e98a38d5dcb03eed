/*
 * Subtype of TestComponent that tests use to tell which member supplied an object.
 */
package dash.examples.component;

public class SpecializedTestComponent extends TestComponent {
}
