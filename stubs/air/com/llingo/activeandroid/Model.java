// Stand-in (stubs/) for the ORM base class: entities extend it; it carries no members.
package air.com.llingo.activeandroid;

public abstract class Model {
}
