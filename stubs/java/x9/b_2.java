// Stand-in for an app-initializer interface of an unserved SDK (not served by any registry).
package x9;

public interface b_2 {
}
