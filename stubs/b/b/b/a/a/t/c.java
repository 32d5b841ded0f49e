package b.b.b.a.a.t;

import java.util.Map;

/** Stand-in for the ads SDK's initialization listener: the status of each mediation adapter. */
public interface c {
    void a(Map<String, ?> adapterStatus);
}
