package b.b.b.a.e.a;

/** Stand-in for the ads SDK's mediation adapter factory: there are no adapters here. */
public class s9 {
}
