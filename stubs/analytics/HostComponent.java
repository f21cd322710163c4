// Stand-in for a measurement component: only its host.
package analytics;

public class HostComponent {
	public final AnalyticsHost host;

	public HostComponent(AnalyticsHost host) {
		this.host = host;
	}
}
