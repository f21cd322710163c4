// Stand-in for kotlinx.coroutines' MutexImpl: a mutex compared by identity.
package N4;

public class d implements a_2 {
}
