#!/usr/bin/env python3
"""Data binding's layout step (what the Android build does before aapt2 sees the layouts): a copy of the res dir
in which every layout whose root is <layout> keeps only its view tree (the <data> block goes), and binding
expressions (attribute values "@{...}" / "@={...}") are dropped; the layouts carry the views' tags
("layout/<name>_0", "binding_N") that the generated *Binding classes look up.

Usage: unwrap_layouts.py SRC_RES OUT_RES
"""
import os
import shutil
import sys
import xml.etree.ElementTree as ET

NS = {"android": "http://schemas.android.com/apk/res/android", "app": "http://schemas.android.com/apk/res-auto",
      "tools": "http://schemas.android.com/tools"}
for p, u in NS.items():
    ET.register_namespace(p, u)


def unwrap(path):
    txt = open(path, encoding="utf-8").read()
    if "<layout" not in txt:
        return False
    root = ET.fromstring(txt.encode("utf-8"))
    if root.tag != "layout":
        return False
    views = [c for c in root if isinstance(c.tag, str) and c.tag != "data"]
    if len(views) != 1:
        raise SystemExit("%s: <layout> must hold one view tree" % path)
    view = views[0]
    for e in view.iter():
        for k in [k for k, v in e.attrib.items() if v.startswith("@{") or v.startswith("@={")]:
            del e.attrib[k]
    ET.indent(view)
    with open(path, "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n' + ET.tostring(view, encoding="unicode") + "\n")
    return True


def main():
    src, out = sys.argv[1], sys.argv[2]
    if os.path.exists(out):
        shutil.rmtree(out)
    shutil.copytree(src, out)
    n = 0
    for d in os.listdir(out):
        if d.startswith("layout"):
            for fn in os.listdir(os.path.join(out, d)):
                if fn.endswith(".xml") and unwrap(os.path.join(out, d, fn)):
                    n += 1
    print("data binding layouts unwrapped: %d" % n)


if __name__ == "__main__":
    main()
