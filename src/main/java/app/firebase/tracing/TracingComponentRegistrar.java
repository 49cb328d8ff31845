/*
 * Rewraps each component that a Firebase registrar returns. A named component gets a factory that
 * pushes a trace section under that name and runs the original factory against the container. The
 * finally block pops the section even when the factory throws. Components with a null name are
 * added unchanged, and the result keeps the registrar's order.
 */
package app.firebase.tracing;

import com.google.firebase.components.ComponentRegistrar;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the factory of every named component so that its creation runs inside a trace section.
 */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    private static Object runWithTrace(String name, Component component, ComponentContainer container) {
        try {
            FirebaseTrace.pushTrace(name);
            return component.getFactory().create(container);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List components = new ArrayList<>();
        for (Component component : registrar.getComponents()) {
            String name = component.getName();
            Component traced = component;
            if (name != null) {
                traced = component.withFactory(container -> runWithTrace(name, component, container));
            }
            components.add(traced);
        }
        return components;
    }
}
