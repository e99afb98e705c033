/*
 * Stand-in for a plugin: registers itself on the bus, and prints and keeps the events it
 * receives. See README, "Stand-ins".
 */
package com.fenmetix.supersdk.plugin;

import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.event.ExitEvent;
import com.fenmetix.libsupersdk.event.LogoutEvent;
import com.fenmetix.libsupersdk.event.SubmitDataEvent;
import com.fenmetix.libsupersdk.event.SuperSDKEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class EventPrinter {
    public final List<SuperSDKEvent> received = new ArrayList<SuperSDKEvent>();

    public EventPrinter() {
        BusProvider.getInstance().register(this);
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        print(event);
    }

    @Subscribe
    public void onExit(ExitEvent event) {
        print(event);
    }

    @Subscribe
    public void onSubmitData(SubmitDataEvent event) {
        print(event);
    }

    private void print(SuperSDKEvent event) {
        System.out.println("plugin: " + event.getClass().getSimpleName() + " " + event.getData());
        received.add(event);
    }
}
