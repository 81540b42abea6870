// Stand-in (stubs/) for the ORM select builder: new Select().from(Class) starts a query.
package air.com.llingo.activeandroid.query;

public final class Select {
    public Select() {
    }

    public From from(Class<?> table) {
        return new From(table);
    }
}
