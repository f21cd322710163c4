// Stand-in for kotlinx.coroutines' Mutex interface, as the session dependency's key.
package N4;

public interface a_2 {
}
