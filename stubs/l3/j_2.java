// Stand-in for Firebase sessions' SessionSubscriber interface.
package l3;

public interface j_2 {
}
