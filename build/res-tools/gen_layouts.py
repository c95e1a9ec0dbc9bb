#!/usr/bin/env python3
"""Writes the app's layout resources (src/main/res/layout/*.xml) from the checked-in binding classes.

The layouts it wrote first have since been given sizes, words, icons and order by hand: they are the source now.
It is no longer part of the build: do not run it over src/main/res/layout (it would write the plain stacks back).

The first commit has no res/. What each layout holds is read back from the generated code that was
checked in:
  * view bindings (`implements ViewBinding`): the root class (`rootView` field), and in `bind()` each
    `id = R.id.x; T v = ViewBindings.findChildViewById(rootView, id)`, root casts `T v = (T) rootView`
    (the root carries that id) and includes `XBinding.bind(v)`;
  * data bindings (`extends ViewDataBinding` + `*BindingImpl`): the size of the bindings array, the
    `sViewsWithIds` ids, `sIncludes.setIncludes(parent, layouts, indexes, layoutIds)`, the casts of
    `bindings[N]` in the constructor (public fields through `super(...)`, private `mboundViewN`
    ones), and the variables (`@Bindable protected T mX`).
Data-binding layouts are written in their source form: `<layout>` + `<data>` + the root view, with the
tags that databinding's `ViewDataBinding.mapBindings` (runtime 9.0.0) reads already in place: the root
`android:tag="layout/<name>_0"`, `android:tag="binding_N"` on every bound view that is not found by an
id from sViewsWithIds, and each data-bound include as a direct child of its (tagged) parent. aapt2 does
not unwrap `<layout>`, so the resource build must first run `gen_layouts.py strip IN_RES OUT_RES`,
which copies a res dir and turns each such file into the plain root view (the way the data-binding
layout processor does), before `aapt2 compile`.

Layouts that no binding class describes but the code inflates are kept below (HAND_LAYOUTS), written
from the code that uses them. Views are laid out plainly: a vertical LinearLayout stack, a chain of
top-to-bottom constraints in a ConstraintLayout, a single LinearLayout child in scroll views.

Usage:
  gen_layouts.py [--project DIR] [--out DIR] [--check]   generate (default out: DIR/src/main/res/layout)
  gen_layouts.py strip IN_RES_DIR OUT_RES_DIR              copy a res dir, unwrapping <layout> files
"""
import os
import re
import shutil
import sys
from xml.sax.saxutils import escape, quoteattr

ANDROID_NS = "http://schemas.android.com/apk/res/android"
APP_NS = "http://schemas.android.com/apk/res-auto"

# --------------------------------------------------------------------------------------------------
# R.java
# --------------------------------------------------------------------------------------------------


def read_r(path):
    """Returns {type: set(names)} of an R.java file."""
    out = {}
    if not os.path.exists(path):
        return out
    text = open(path, encoding="utf-8").read()
    for m in re.finditer(r"public static final class (\w+) \{(.*?)\n\s*\}", text, re.S):
        out.setdefault(m.group(1), set()).update(re.findall(r"int(?:\[\])? (\w+)\s*=", m.group(2)))
    return out


def camel(idname):
    parts = idname.split("_")
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:] if p)


def snake(name):
    return re.sub(r"(?<=[a-z0-9])([A-Z])", r"_\1", name).lower()


# --------------------------------------------------------------------------------------------------
# Java source helpers
# --------------------------------------------------------------------------------------------------


def strip_comments(text):
    text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
    return re.sub(r"//[^\n]*", "", text)


def imports_of(text):
    imp = {}
    for m in re.finditer(r"^import\s+([\w.]+)\s*;", text, re.M):
        imp[m.group(1).rsplit(".", 1)[1]] = m.group(1)
    return imp


JAVA_LANG = {"String", "Integer", "Boolean", "Long", "Float", "Double", "Object", "CharSequence"}


def split_args(s):
    """Splits a comma separated argument list at top level."""
    out, depth, cur = [], 0, ""
    for ch in s:
        if ch in "([{<":
            depth += 1
        elif ch in ")]}>":
            depth -= 1
        if ch == "," and depth == 0:
            out.append(cur.strip())
            cur = ""
        else:
            cur += ch
    if cur.strip():
        out.append(cur.strip())
    return out


def call_args(text, start):
    """text[start] is '('; returns (inner, end index after ')')."""
    depth = 0
    for i in range(start, len(text)):
        if text[i] == "(":
            depth += 1
        elif text[i] == ")":
            depth -= 1
            if depth == 0:
                return text[start + 1:i], i + 1
    raise ValueError("unbalanced")


class Project:
    def __init__(self, root):
        self.root = root
        self.java = os.path.join(root, "src/main/java")
        self.r = {}
        for rel in ("com/ixlevel/aiglass/R.java", "com/ixlevel/base_lib/R.java",
                    "com/ixlevel/res_lib/R.java"):
            for t, names in read_r(os.path.join(self.java, rel)).items():
                self.r.setdefault(t, set()).update(names)
        self.ids = self.r.get("id", set())
        self.camel_ids = {}
        for i in sorted(self.ids):
            self.camel_ids.setdefault(camel(i), []).append(i)
        self.class_index = None
        self.warnings = []

    # -- class index for custom views: simple name -> (fqn, super simple name, imports, pkg)
    def index_classes(self):
        if self.class_index is not None:
            return
        self.class_index = {}
        for dp, _, files in os.walk(self.java):
            for f in files:
                if not (f.endswith(".kt") or f.endswith(".java")):
                    continue
                p = os.path.join(dp, f)
                try:
                    text = open(p, encoding="utf-8").read()
                except UnicodeDecodeError:
                    continue
                pm = re.search(r"^package\s+([\w.]+)", text, re.M)
                pkg = pm.group(1) if pm else ""
                imp = {k: v for k, v in ((m.group(1).rsplit(".", 1)[-1], m.group(1)) for m in
                                        re.finditer(r"^\s*import\s+([\w.]+)", text, re.M))}
                body = strip_comments(text)
                for m in re.finditer(r"\bclass\s+(\w+)", body):
                    name = m.group(1)
                    sup = self._super_of(body, m.end(), f.endswith(".kt"))
                    self.class_index.setdefault(pkg + "." + name, (sup, imp, pkg))

    @staticmethod
    def _super_of(body, pos, kotlin):
        if not kotlin:
            m = re.match(r"\s*(?:<[^>]*>)?\s*extends\s+([\w.]+)", body[pos:])
            return m.group(1) if m else None
        i = pos
        m = re.match(r"\s*(<[^>]*>)?", body[i:])
        i += m.end()
        m = re.match(r"\s*(?:(?:@\w+|private|internal|public|protected)\s+)*constructor\s*", body[i:])
        if m:
            i += m.end()
        m = re.match(r"\s*\(", body[i:])
        if m:
            try:
                _, i = call_args(body, i + m.end() - 1)
            except ValueError:
                return None
        m = re.match(r"\s*:\s*([\w.]+)", body[i:])
        return m.group(1) if m else None

    def resolve_super(self, fqn, seen=None):
        """Walks a project class's superclasses to the first non-project class."""
        self.index_classes()
        seen = seen or set()
        while fqn in self.class_index and fqn not in seen:
            seen.add(fqn)
            sup, imp, pkg = self.class_index[fqn]
            if not sup:
                return None
            if "." in sup and sup.split(".")[0].islower():
                fqn = sup
            elif sup in imp:
                fqn = imp[sup]
            elif pkg + "." + sup in self.class_index:
                fqn = pkg + "." + sup
            else:
                fqn = "android.widget." + sup if sup in ANDROID_WIDGETS else sup
        return fqn


ANDROID_WIDGETS = {"LinearLayout", "FrameLayout", "RelativeLayout", "TextView", "ImageView",
                   "EditText", "Button", "ScrollView", "HorizontalScrollView", "View"}

LINEAR = {"android.widget.LinearLayout", "android.widget.RadioGroup", "android.widget.TableLayout",
          "androidx.appcompat.widget.LinearLayoutCompat", "android.widget.TableRow",
          "com.google.android.material.button.MaterialButtonToggleGroup"}
CONSTRAINT = {"androidx.constraintlayout.widget.ConstraintLayout",
              "androidx.constraintlayout.motion.widget.MotionLayout"}
SCROLL = {"android.widget.ScrollView", "androidx.core.widget.NestedScrollView",
          "android.widget.HorizontalScrollView"}
OTHER_GROUPS = {"android.widget.FrameLayout", "android.widget.RelativeLayout",
                "androidx.coordinatorlayout.widget.CoordinatorLayout",
                "androidx.cardview.widget.CardView", "com.google.android.material.card.MaterialCardView",
                "androidx.drawerlayout.widget.DrawerLayout", "android.view.ViewGroup",
                "com.google.android.material.appbar.AppBarLayout",
                "androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
                "com.scwang.smart.refresh.layout.SmartRefreshLayout"}
HELPERS = {"androidx.constraintlayout.widget.Guideline", "androidx.constraintlayout.widget.Group",
           "androidx.constraintlayout.widget.Barrier", "androidx.constraintlayout.helper.widget.Flow",
           "androidx.constraintlayout.helper.widget.Layer"}
EXPANDING = {"androidx.recyclerview.widget.RecyclerView", "androidx.viewpager2.widget.ViewPager2",
             "androidx.viewpager.widget.ViewPager", "android.webkit.WebView", "android.widget.ListView",
             "android.widget.ScrollView", "androidx.core.widget.NestedScrollView",
             "androidx.fragment.app.FragmentContainerView", "com.amap.api.maps.MapView",
             "com.amap.api.maps.TextureMapView", "androidx.camera.view.PreviewView"}
TEXTLIKE = {"android.widget.TextView", "android.widget.Button", "android.widget.CheckBox",
            "android.widget.RadioButton", "android.widget.Switch",
            "androidx.appcompat.widget.AppCompatTextView", "androidx.appcompat.widget.AppCompatButton",
            "com.google.android.material.button.MaterialButton",
            "androidx.appcompat.widget.SwitchCompat", "android.widget.CheckedTextView"}
IMAGELIKE = {"android.widget.ImageView", "androidx.appcompat.widget.AppCompatImageView",
             "androidx.constraintlayout.utils.widget.ImageFilterView",
             "com.google.android.material.imageview.ShapeableImageView", "android.widget.ImageButton",
             "de.hdodenhof.circleimageview.CircleImageView"}


def kind_of(project, fqn):
    """linear | constraint | scroll | group | leaf | expanding"""
    base = fqn
    if fqn not in LINEAR | CONSTRAINT | SCROLL | OTHER_GROUPS | EXPANDING:
        base = project.resolve_super(fqn) or fqn
    if base in EXPANDING and base not in SCROLL:
        return "expanding"
    if base in LINEAR:
        return "linear"
    if base in CONSTRAINT:
        return "constraint"
    if base in SCROLL:
        return "scroll"
    if base in OTHER_GROUPS:
        return "group"
    return "leaf"


def base_class(project, fqn):
    if fqn.startswith("android.") or fqn.startswith("androidx.") or fqn.startswith("com.google."):
        return fqn
    return project.resolve_super(fqn) or fqn


def xml_tag(project, fqn):
    if fqn in ("android.view.View", "android.view.ViewStub"):
        return fqn.rsplit(".", 1)[1]
    for pre in ("android.widget.", "android.webkit."):
        if fqn.startswith(pre) and "." not in fqn[len(pre):]:
            return fqn[len(pre):]
    # a nested class is written Outer$Inner
    parts = fqn.split(".")
    for i, p in enumerate(parts):
        if p[:1].isupper():
            return ".".join(parts[:i + 1]) + "".join("$" + q for q in parts[i + 1:])
    return fqn


# --------------------------------------------------------------------------------------------------
# Model
# --------------------------------------------------------------------------------------------------


class V:
    def __init__(self, cls, vid=None, tag=None, include=None, field=None, index=None):
        self.cls, self.id, self.tag, self.include, self.field, self.index = cls, vid, tag, include, field, index
        self.children = []
        self.text = None
        self.src = None


class Layout:
    def __init__(self, name, kind):
        self.name = name
        self.kind = kind  # "view" | "data" | "merge" | "hand"
        self.root = None
        self.variables = []  # (name, type)
        self.binding = None
        self.notes = []


def resolve_type(t, imp, pkg):
    t = t.strip()
    if "." in t and t.split(".")[0].islower():
        return t
    head = t.split(".")[0]
    if head in imp:
        return imp[head] + t[len(head):]
    if head in JAVA_LANG:
        return "java.lang." + t
    if t in ("View", "ViewGroup", "ViewStub"):
        return "android.view." + t
    if t in ("boolean", "int", "long", "float", "double"):
        return t
    return pkg + "." + t


class BindingScanner:
    def __init__(self, project):
        self.p = project
        self.dirs = [os.path.join(project.java, "com/ixlevel/aiglass/databinding"),
                     os.path.join(project.java, "com/ixlevel/base_lib/databinding")]
        self.binding_layout = {}  # Binding simple name -> layout
        self.files = {}
        for d in self.dirs:
            if not os.path.isdir(d):
                continue
            for f in sorted(os.listdir(d)):
                if f.endswith(".java"):
                    self.files[f[:-5]] = os.path.join(d, f)
        for n, path in self.files.items():
            if n.endswith("Impl"):
                continue
            m = re.search(r"R\.layout\.(\w+)", open(path, encoding="utf-8").read())
            if m:
                self.binding_layout[n] = m.group(1)

    def layout_of_binding(self, simple):
        simple = simple.rsplit(".", 1)[-1]
        if simple in self.binding_layout:
            return self.binding_layout[simple]
        guess = snake(simple[:-len("Binding")]) if simple.endswith("Binding") else None
        if guess and guess in self.p.r.get("layout", ()):
            return guess
        return None

    def id_for_field(self, field):
        cands = self.p.camel_ids.get(field, [])
        if not cands:
            return None
        under = [c for c in cands if "_" in c]
        return (under or cands)[0]

    def scan(self):
        layouts = {}
        for n, path in self.files.items():
            if n.endswith("Impl"):
                continue
            text = open(path, encoding="utf-8").read()
            if "implements ViewBinding" in text:
                lay = self.scan_view_binding(n, text)
            elif "extends ViewDataBinding" in text:
                impl = self.files.get(n + "Impl")
                if not impl:
                    continue  # the Impl (tags, indexes) is needed; written by H3 or by hand below
                lay = self.scan_data_binding(n, text, open(impl, encoding="utf-8").read())
            else:
                continue
            if lay:
                if lay.name in layouts:
                    layouts[lay.name].notes.append("also described by " + n)
                    continue
                layouts[lay.name] = lay
        return layouts

    # -- view binding ------------------------------------------------------------------------------
    def scan_view_binding(self, n, text):
        imp = imports_of(text)
        pkg = re.search(r"^package\s+([\w.]+)", text, re.M).group(1)
        name = self.binding_layout.get(n)
        if not name:
            return None
        body = strip_comments(text)
        rm = re.search(r"private final ([\w.]+) rootView;", body)
        root_t = resolve_type(rm.group(1), imp, pkg)
        merge = root_t == "android.view.View" and re.search(
            r"inflater\.inflate\(R\.layout\.\w+,\s*parent\);", body) is not None
        lay = Layout(name, "merge" if merge else "view")
        lay.binding = n
        bm = re.search(r"static\s+\w+\s+bind\(\s*@NonNull\s+View\s+rootView\)\s*\{", body)
        bind = body[bm.end():] if bm else ""
        root = V(root_t)
        lay.root = root
        children = []
        for m in re.finditer(
                r"id\s*=\s*(?:[\w.]*R)\.id\.(\w+);\s*([\w.<>?]+)\s+(\w+)\s*=\s*ViewBindings\s*\.\s*"
                r"(?:<[^>]*>\s*)?findChildViewById\(\s*rootView\s*,\s*id\s*\)\s*;"
                r"(?:\s*if\s*\(\s*\3\s*==\s*null\s*\)\s*\{\s*break\s+\w+\s*;\s*\})?"
                r"(?:\s*([\w.]+)\s+\w+\s*=\s*([\w.]+)\.bind\(\s*\3\s*\)\s*;)?", bind):
            vid, t, var, inc_t = m.group(1), m.group(2), m.group(3), m.group(5)
            if inc_t:
                inc = self.layout_of_binding(inc_t)
                v = V("include", vid, include=inc, field=var)
            else:
                v = V(resolve_type(t, imp, pkg), vid, field=var)
            children.append(v)
        for m in re.finditer(r"([\w.]+)\s+(\w+)\s*=\s*\(\s*([\w.]+)\s*\)\s*rootView\s*;", bind):
            rid = self.id_for_field(m.group(2))
            if rid:
                root.id = rid
            root.cls = resolve_type(m.group(3), imp, pkg)
        root.children = children
        return lay

    # -- data binding ------------------------------------------------------------------------------
    def scan_data_binding(self, n, text, impl_text):
        pkg = re.search(r"^package\s+([\w.]+)", text, re.M).group(1)
        imp = imports_of(text)
        imp_i = dict(imp)
        imp_i.update(imports_of(impl_text))
        name = self.binding_layout.get(n)
        lay = Layout(name, "data")
        lay.binding = n
        body = strip_comments(text)
        ibody = strip_comments(impl_text)
        # variables
        for m in re.finditer(r"@Bindable\s+protected\s+([\w.<>, ?]+?)\s+m(\w+)\s*;", body):
            lay.variables.append((m.group(2)[:1].lower() + m.group(2)[1:], resolve_type(m.group(1), imp, pkg)))
        # constructor params of the Binding
        cm = re.search(r"(?:public|protected)\s+%s\s*\(\s*Object\s+\w+\s*,\s*View\s+\w+\s*,\s*int\s+\w+\s*(,[^)]*)?\)" % n, body)
        params = []
        if cm and cm.group(1):
            for a in split_args(cm.group(1)[1:]):
                t, pname = a.rsplit(None, 1)
                params.append((resolve_type(t, imp, pkg), pname))
        size = int(re.search(r"mapBindings\(\s*\w+\s*,\s*\w+\s*,\s*(\d+)", ibody).group(1))
        with_ids = {int(m.group(2)): m.group(1) for m in re.finditer(
            r"sViewsWithIds\.put\(\s*(?:[\w.]*R)\.id\.(\w+)\s*,\s*(\d+)\s*\)", ibody)}
        includes = {}  # index -> (parent, layout)
        for m in re.finditer(r"setIncludes\(\s*(\d+)\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*"
                             r"new int\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}", ibody):
            parent = int(m.group(1))
            lays = re.findall(r'"(\w+)"', m.group(2))
            idxs = [int(x) for x in re.findall(r"\d+", m.group(3))]
            for lname, idx in zip(lays, idxs):
                includes[idx] = (parent, lname)
        slots = {}  # index -> V

        def note_slot(idx, v):
            if idx in slots:
                old = slots[idx]
                if v.field and not old.field:
                    old.field = v.field
                return old
            slots[idx] = v
            return v

        # super(...) args: public fields, in constructor order
        sm = re.search(r"super\(\s*bindingComponent\s*,\s*root\s*,", ibody)
        if sm:
            inner, _ = call_args(ibody, sm.start() + len("super"))
            args = split_args(inner)[3:]
            for (ptype, pname), a in zip(params, args):
                cast = re.search(r"\(\s*([\w.]+)\s*\)\s*bindings\[(\d+)\]", a)
                bind_inc = re.search(r"([\w.]+Binding)\.bind\(\s*\(\s*[\w.]+\s*\)\s*bindings\[(\d+)\]", a)
                if bind_inc:
                    idx = int(bind_inc.group(2))
                    note_slot(idx, V("include", include=self.layout_of_binding(bind_inc.group(1)),
                                     field=pname, index=idx)).public = True
                elif cast:
                    idx = int(cast.group(2))
                    t = resolve_type(cast.group(1), imp_i, pkg)
                    if t.endswith("Binding") and idx in includes:
                        v = V("include", include=includes[idx][1], field=pname, index=idx)
                    else:
                        v = V(t, field=pname, index=idx)
                    note_slot(idx, v).public = True
                elif a.strip() != "null":
                    self.p.warnings.append("%s: super arg not understood: %s" % (n, a))
        if len(params) != (len(split_args(call_args(ibody, sm.start() + len("super"))[0])) - 3 if sm else 0):
            self.p.warnings.append("%s: Binding constructor takes %d views, Impl passes a different count"
                                   % (n, len(params)))
        # this.x = ... bindings[N]
        for m in re.finditer(r"this\.(\w+)\s*=\s*([^;]*bindings\[(\d+)\][^;]*);", ibody):
            fld, expr, idx = m.group(1), m.group(2), int(m.group(3))
            bind_inc = re.search(r"([\w.]+Binding)\.bind\(", expr)
            cast = re.match(r"\s*\(\s*([\w.]+)\s*\)\s*bindings\[", expr)
            if bind_inc:
                v = V("include", include=self.layout_of_binding(bind_inc.group(1)), field=fld, index=idx)
            elif cast:
                v = V(resolve_type(cast.group(1), imp_i, pkg), field=fld, index=idx)
            else:
                continue
            v.public = False
            note_slot(idx, v)
        for idx, (parent, lname) in includes.items():
            if idx not in slots:
                v = V("include", include=lname, index=idx)
                v.public = False
                slots[idx] = v
        if 0 not in slots:
            self.p.warnings.append("%s: no view for bindings[0]" % n)
            return None
        for idx in range(size):
            if idx not in slots:
                lay.notes.append("bindings[%d] is never read" % idx)
        for idx, v in slots.items():
            if idx >= size:
                self.p.warnings.append("%s: bindings[%d] outside the array of %d" % (n, idx, size))
            # ids
            if idx in with_ids:
                v.id = with_ids[idx]
            elif getattr(v, "public", False) and v.field:
                v.id = self.id_for_field(v.field)
                if not v.id:
                    self.p.warnings.append("%s: no R.id for field %s" % (n, v.field))
            # tags
            if idx == 0:
                v.tag = "layout/%s_0" % name
            elif v.cls == "include":
                if idx in includes:
                    pass  # found through the included root's own "layout/<inc>_0" tag
                elif idx not in with_ids:
                    lay.notes.append("bindings[%d] (include of %s) cannot be tagged through an "
                                     "<include>; it stays null" % (idx, v.include))
            elif idx not in with_ids:
                v.tag = "binding_%d" % idx
        root = slots[0]
        lay.root = root
        lay.slots, lay.with_ids, lay.includes = slots, with_ids, includes
        order = sorted(i for i in slots if i != 0)
        parents = {}
        for idx in order:
            v = slots[idx]
            p = includes[idx][0] if idx in includes else 0
            parents.setdefault(p, []).append(v)
        for p, kids in parents.items():
            if p not in slots:
                self.p.warnings.append("%s: include parent bindings[%d] missing" % (n, p))
                continue
            slots[p].children.extend(kids)
        # a non-root parent of includes holds them; it must not also be listed under the root twice
        for p in parents:
            if p != 0 and p in slots:
                v = slots[p]
                if v.tag is None and p not in with_ids:
                    v.tag = "binding_%d" % p
        # views that are parents of includes stay in the root's list (with their own children)
        return lay


# --------------------------------------------------------------------------------------------------
# Writing
# --------------------------------------------------------------------------------------------------

# Texts and images that a plain layout obviously needs (code never sets them). Keys: (layout, id or
# field name). Values are resource references and must be names in R.java.
HINTS = {
    # About: the three link rows (click -> toUserPartol / toYinSiPartol / toSafeWeb)
    ("activity_about_me", "mboundView8"): "@string/user_agreement",
    ("activity_about_me", "mboundView9"): "@string/privacy_policy",
    ("activity_about_me", "mboundView10"): "@string/privacy_dialog_safety_privacy_protect_guide",
    ("activity_about_me", "mboundView1"): "@drawable/ic_logo",
}


# ids whose text the code fills in (a value, not a label): no text guessed from the id
VALUE_WORDS = {"content", "src", "target", "title", "name", "time", "distance", "balance", "device",
               "date", "version", "status", "state", "result", "count", "duration", "language",
               "mic", "record"}


class Writer:
    def __init__(self, project):
        self.p = project
        self.strings = project.r.get("string", set())
        self.drawables = project.r.get("drawable", set()) | project.r.get("mipmap", set())
        self.used_refs = []

    def ref_ok(self, ref):
        m = re.match(r"@(\w+)/(\w+)$", ref)
        return m and m.group(2) in self.p.r.get(m.group(1), set())

    def guess_text(self, lay, v):
        key = v.id or v.field
        if (lay.name, key) in HINTS:
            return HINTS[(lay.name, key)]
        if not v.id:
            return None
        core = re.sub(r"^(tv|btn|bt|text|txt)_", "", v.id)
        if core != v.id and core in self.strings and core not in VALUE_WORDS:
            return "@string/" + core
        return None

    def guess_image(self, lay, v):
        key = v.id or v.field
        if (lay.name, key) in HINTS:
            return HINTS[(lay.name, key)]
        if not v.id:
            return None
        core = re.sub(r"^(iv|img|image|icon)_", "", v.id)
        if core == v.id:
            return None
        for cand in (core, "ic_" + core, "icon_" + core, v.id):
            if cand in self.p.r.get("drawable", set()):
                return "@drawable/" + cand
        return None

    def attrs_for(self, lay, v, parent_kind, prev_id, is_activity):
        a = []
        cls = v.cls
        base = base_class(self.p, cls) if cls != "include" else "include"
        kind = kind_of(self.p, cls) if cls != "include" else "include"
        if v.id:
            a.append(("android:id", "@+id/" + v.id))
        if v.include:
            a.append(("layout", "@layout/" + v.include))
        # size
        wide = kind in ("linear", "constraint", "scroll", "group", "expanding", "include") or \
            base in ("android.widget.EditText", "androidx.appcompat.widget.AppCompatEditText",
                     "android.view.View") or not (base in TEXTLIKE or base in IMAGELIKE)
        if base == "androidx.constraintlayout.widget.Guideline":
            horizontal = not re.search(r"vertical|left|right|start|end|center", v.id or "")
            a.append(("android:layout_width", "wrap_content"))
            a.append(("android:layout_height", "wrap_content"))
            a.append(("android:orientation", "horizontal" if horizontal else "vertical"))
            ident = v.id or ""
            if re.search(r"bottom|right|end", ident):
                a.append(("app:layout_constraintGuide_percent", "0.95"))
            elif re.search(r"50|center", ident):
                a.append(("app:layout_constraintGuide_percent", "0.5"))
            else:
                a.append(("app:layout_constraintGuide_begin", "0dp"))
            return a
        if base in HELPERS:
            a.append(("android:layout_width", "wrap_content"))
            a.append(("android:layout_height", "wrap_content"))
            return a
        expanding = kind in ("expanding", "scroll")
        if parent_kind == "constraint":
            a.append(("android:layout_width", "0dp" if wide else "wrap_content"))
            a.append(("android:layout_height", "240dp" if expanding else "wrap_content"))
            a.append(("app:layout_constraintStart_toStartOf", "parent"))
            if wide:
                a.append(("app:layout_constraintEnd_toEndOf", "parent"))
            if prev_id:
                a.append(("app:layout_constraintTop_toBottomOf", "@id/" + prev_id))
            else:
                a.append(("app:layout_constraintTop_toTopOf", "parent"))
        else:
            a.append(("android:layout_width", "match_parent" if wide else "wrap_content"))
            if expanding and parent_kind == "linear" and is_activity:
                a.append(("android:layout_height", "0dp"))
                a.append(("android:layout_weight", "1"))
            else:
                a.append(("android:layout_height", "240dp" if expanding else "wrap_content"))
        if v.tag:
            a.append(("android:tag", v.tag))
        if kind == "linear":
            a.append(("android:orientation", "vertical"))
        if base in TEXTLIKE:
            t = self.guess_text(lay, v)
            if t:
                a.append(("android:text", t))
        if base in IMAGELIKE:
            t = self.guess_image(lay, v)
            if t:
                a.append(("android:src", t))
        return a

    def emit_view(self, out, lay, v, depth, parent_kind, prev_id, is_activity, extra=()):
        ind = "    " * depth
        tag = "include" if v.cls == "include" else xml_tag(self.p, v.cls)
        attrs = list(extra) + self.attrs_for(lay, v, parent_kind, prev_id, is_activity)
        self.emit_element(out, ind, tag, attrs, lay, v, depth, is_activity)

    def emit_element(self, out, ind, tag, attrs, lay, v, depth, is_activity, ns=""):
        lines = ["%s<%s%s" % (ind, tag, ns)]
        for k, val in attrs:
            if k.endswith(":text") or k.endswith(":src") or k.endswith(":background"):
                if not self.ref_ok(val):
                    self.p.warnings.append("%s: reference %s not in R.java" % (lay.name, val))
                    continue
            lines.append('%s    %s=%s' % (ind, k, quoteattr(val)))
        kids = v.children if v is not None else []
        if not kids:
            out.append("\n".join(lines) + " />")
            return
        out.append("\n".join(lines) + ">")
        self.emit_children(out, lay, v, depth + 1, is_activity)
        out.append("%s</%s>" % (ind, tag))

    def emit_children(self, out, lay, parent, depth, is_activity):
        pkind = "merge" if parent.cls == "merge" else kind_of(self.p, parent.cls)
        ind = "    " * depth
        kids = parent.children
        if pkind == "constraint":
            chain = [k for k in kids if k.id or (k.cls == "include" and k.tag is None and k.id)]
            helpers = [k for k in kids if k.cls != "include" and base_class(self.p, k.cls) in HELPERS]
            loose_inc = [k for k in kids if k.cls == "include" and not k.id]
            rest = [k for k in kids if k not in chain and k not in helpers and k not in loose_inc]
            chain = [k for k in chain if k not in helpers]
            prev = None
            for k in helpers:
                self.emit_view(out, lay, k, depth, "constraint", None, is_activity)
            for k in chain:
                self.emit_view(out, lay, k, depth, "constraint", prev, is_activity)
                prev = k.id
            if rest:
                w = V("android.widget.LinearLayout")
                w.children = rest
                self.emit_view(out, lay, w, depth, "constraint", prev, is_activity)
            for k in loose_inc:
                out.append('%s<include layout="@layout/%s" />' % (ind, k.include))
        elif pkind == "linear":
            for k in kids:
                self.emit_view(out, lay, k, depth, "linear", None, is_activity)
        else:
            # scroll views take one child; other groups (and merge) get one vertical stack
            direct = [k for k in kids if k.cls == "include" and k.index is not None and
                      k.tag is None and not k.id] if pkind != "scroll" else []
            stack = [k for k in kids if k not in direct]
            if stack:
                w = V("android.widget.LinearLayout")
                w.children = stack
                self.emit_view(out, lay, w, depth, "group", None, is_activity)
            for k in direct:
                out.append('%s<include layout="@layout/%s" />' % (ind, k.include))

    def render(self, lay):
        out = ['<?xml version="1.0" encoding="utf-8"?>']
        is_activity = re.match(r"(activity|activy|fragment)_", lay.name) is not None
        root = lay.root
        ns = ' xmlns:android="%s"\n    xmlns:app="%s"' % (ANDROID_NS, APP_NS)
        if lay.kind == "merge":
            out.append("<merge%s>" % ns)
            m = V("merge")
            m.children = root.children
            self.emit_children(out, lay, m, 1, is_activity)
            out.append("</merge>")
            return "\n".join(out) + "\n"
        depth = 0
        if lay.kind == "data":
            out.append("<layout%s>" % ns)
            ns = ""
            depth = 1
            out.append("")
            if lay.variables:
                out.append("    <data>")
                for vn, vt in lay.variables:
                    out.append("        <variable\n            name=%s\n            type=%s />"
                               % (quoteattr(vn), quoteattr(vt)))
                out.append("    </data>")
            else:
                out.append("    <data />")
            out.append("")
        rk = kind_of(self.p, root.cls)
        attrs = []
        if root.id:
            attrs.append(("android:id", "@+id/" + root.id))
        full = is_activity or rk == "scroll"
        attrs.append(("android:layout_width", "match_parent"))
        attrs.append(("android:layout_height", "match_parent" if full else "wrap_content"))
        if root.tag:
            attrs.append(("android:tag", root.tag))
        if rk == "linear":
            attrs.append(("android:orientation", "vertical"))
        base = base_class(self.p, root.cls)
        if base in TEXTLIKE and (lay.name, root.id) in HINTS:
            attrs.append(("android:text", HINTS[(lay.name, root.id)]))
        if base in IMAGELIKE:
            g = self.guess_image(lay, root)
            if g:
                attrs.append(("android:src", g))
        if root.children and rk == "leaf":
            self.p.warnings.append("%s: root %s is not a ViewGroup but has children" % (lay.name, root.cls))
            root.children = []
        self.emit_element(out, "    " * depth, xml_tag(self.p, root.cls), attrs, lay, root, depth,
                          is_activity, ns=ns)
        if lay.kind == "data":
            out.append("</layout>")
        return "\n".join(out) + "\n"


# --------------------------------------------------------------------------------------------------
# Layouts that no binding class describes: written from the code that inflates them.
# --------------------------------------------------------------------------------------------------

HAND_LAYOUTS = {
    # ToastUtils: View.inflate(...), findViewById tvToastMessage / iv_toast_icon
    "custom_toast_common": """
<?xml version="1.0" encoding="utf-8"?>
<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
    android:layout_width="wrap_content"
    android:layout_height="wrap_content"
    android:gravity="center_vertical"
    android:orientation="horizontal"
    android:padding="12dp">
    <ImageView
        android:id="@+id/iv_toast_icon"
        android:layout_width="24dp"
        android:layout_height="24dp"
        android:layout_marginEnd="8dp"
        android:visibility="gone" />
    <TextView
        android:id="@+id/tvToastMessage"
        android:layout_width="wrap_content"
        android:layout_height="wrap_content" />
</LinearLayout>
""",
    # LongTextDialog: setContentView, findViewById scroll_content (ScrollView) / tv_content /
    # tv_cancel / tv_confirm
    "dialog_long_text": """
<?xml version="1.0" encoding="utf-8"?>
<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
    android:layout_width="match_parent"
    android:layout_height="wrap_content"
    android:orientation="vertical"
    android:padding="16dp">
    <ScrollView
        android:id="@+id/scroll_content"
        android:layout_width="match_parent"
        android:layout_height="240dp">
        <TextView
            android:id="@+id/tv_content"
            android:layout_width="match_parent"
            android:layout_height="wrap_content" />
    </ScrollView>
    <LinearLayout
        android:layout_width="match_parent"
        android:layout_height="wrap_content"
        android:orientation="horizontal">
        <TextView
            android:id="@+id/tv_cancel"
            android:layout_width="0dp"
            android:layout_height="wrap_content"
            android:layout_weight="1"
            android:gravity="center"
            android:padding="12dp"
            android:text="@string/cancel" />
        <TextView
            android:id="@+id/tv_confirm"
            android:layout_width="0dp"
            android:layout_height="wrap_content"
            android:layout_weight="1"
            android:gravity="center"
            android:padding="12dp"
            android:text="@string/confirm" />
    </LinearLayout>
</LinearLayout>
""",
    # BottomSearchPopupView: getImplLayoutId() only; the code looks up no view
    "dialog_navigation_bottom_search_pv": """
<?xml version="1.0" encoding="utf-8"?>
<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
    android:layout_width="match_parent"
    android:layout_height="200dp"
    android:orientation="vertical" />
""",
    # MenuViewPlugin: inflate(item_menu, this, false), findViewById ivIcon / tvTitle /
    # rightContainer (FrameLayout) / ivRight / tvMessage / ivMessage (ImageFilterView)
    "item_menu": """
<?xml version="1.0" encoding="utf-8"?>
<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
    android:layout_width="match_parent"
    android:layout_height="wrap_content"
    android:gravity="center_vertical"
    android:minHeight="56dp"
    android:orientation="horizontal"
    android:paddingStart="16dp"
    android:paddingEnd="16dp">
    <ImageView
        android:id="@+id/ivIcon"
        android:layout_width="24dp"
        android:layout_height="24dp"
        android:layout_marginEnd="12dp" />
    <TextView
        android:id="@+id/tvTitle"
        android:layout_width="0dp"
        android:layout_height="wrap_content"
        android:layout_weight="1" />
    <TextView
        android:id="@+id/tvMessage"
        android:layout_width="wrap_content"
        android:layout_height="wrap_content" />
    <androidx.constraintlayout.utils.widget.ImageFilterView
        android:id="@+id/ivMessage"
        android:layout_width="32dp"
        android:layout_height="32dp"
        android:visibility="gone" />
    <FrameLayout
        android:id="@+id/rightContainer"
        android:layout_width="wrap_content"
        android:layout_height="wrap_content">
        <ImageView
            android:id="@+id/ivRight"
            android:layout_width="wrap_content"
            android:layout_height="wrap_content"
            android:src="@drawable/icon_arrow_right" />
    </FrameLayout>
</LinearLayout>
""",
    # NotificationAdapter: inflate(item_notification, parent, false), findViewById tv_title /
    # tv_sender / tv_text / container (LinearLayout, clicked)
    "item_notification": """
<?xml version="1.0" encoding="utf-8"?>
<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
    android:id="@+id/container"
    android:layout_width="match_parent"
    android:layout_height="wrap_content"
    android:orientation="vertical"
    android:padding="12dp">
    <TextView
        android:id="@+id/tv_title"
        android:layout_width="match_parent"
        android:layout_height="wrap_content" />
    <TextView
        android:id="@+id/tv_sender"
        android:layout_width="match_parent"
        android:layout_height="wrap_content" />
    <TextView
        android:id="@+id/tv_text"
        android:layout_width="match_parent"
        android:layout_height="wrap_content" />
</LinearLayout>
""",
    # Included (as GuidelinesPaddingBinding) by the settings, account and notification screens,
    # directly inside their ConstraintLayout roots: side guidelines that pad the content.
    "guidelines_padding": """
<?xml version="1.0" encoding="utf-8"?>
<merge xmlns:android="http://schemas.android.com/apk/res/android"
    xmlns:app="http://schemas.android.com/apk/res-auto">
    <androidx.constraintlayout.widget.Guideline
        android:id="@+id/guideline_left"
        android:layout_width="wrap_content"
        android:layout_height="wrap_content"
        android:orientation="vertical"
        app:layout_constraintGuide_begin="16dp" />
    <androidx.constraintlayout.widget.Guideline
        android:id="@+id/guideline_right"
        android:layout_width="wrap_content"
        android:layout_height="wrap_content"
        android:orientation="vertical"
        app:layout_constraintGuide_end="16dp" />
</merge>
""",
}

# Layouts the code inflates and then binds with another layout's binding class: they get that
# layout's content (TeleprompterMainActivity inflates item_prompter_main_tab and binds it with
# ItemPrompterSettingDowntimeTabBinding).
ALIASES = {"item_prompter_main_tab": "item_prompter_setting_downtime_tab"}


# --------------------------------------------------------------------------------------------------
# strip: <layout> -> plain root view (what the data-binding layout processor hands to aapt2)
# --------------------------------------------------------------------------------------------------


def strip_layout_text(text):
    m = re.search(r"<layout\b([^>]*)>", text)
    if not m:
        return text
    ns = re.findall(r'\s(xmlns:\w+="[^"]*")', m.group(1))
    rest = text[m.end():]
    rest = re.sub(r"</layout>\s*$", "", rest.rstrip()) + "\n"
    rest = re.sub(r"<data\s*/>", "", rest)
    rest = re.sub(r"<data\b.*?</data>", "", rest, flags=re.S)
    rest = rest.lstrip()
    rm = re.match(r"<([\w.$]+)", rest)
    head = rest[:rm.end()]
    rest = head + "".join("\n    " + x for x in ns) + rest[rm.end():]
    return text[:m.start()] + rest


def strip(in_res, out_res):
    n = 0
    for dp, _, files in os.walk(in_res):
        rel = os.path.relpath(dp, in_res)
        od = os.path.join(out_res, rel)
        os.makedirs(od, exist_ok=True)
        for f in files:
            src, dst = os.path.join(dp, f), os.path.join(od, f)
            if os.path.basename(dp).startswith("layout") and f.endswith(".xml"):
                text = open(src, encoding="utf-8").read()
                new = strip_layout_text(text)
                if new != text:
                    n += 1
                open(dst, "w", encoding="utf-8").write(new)
            else:
                shutil.copyfile(src, dst)
    print("strip: %d data-binding layouts unwrapped into %s" % (n, out_res))


# --------------------------------------------------------------------------------------------------
# check: replays ViewDataBinding.mapBindings (runtime 9.0.0) over the written XML of each data-binding
# layout and compares the filled slots with the classes the Impl casts them to
# --------------------------------------------------------------------------------------------------


def check_mapbindings(p, lay, out_dir):
    import xml.etree.ElementTree as ET
    A = "{%s}" % ANDROID_NS

    def load(name):
        return ET.fromstring(strip_layout_text(open(os.path.join(out_dir, name + ".xml"),
                                                    encoding="utf-8").read()))

    def expand(el):
        if el.tag == "include":
            inc = el.get("layout").split("/")[1]
            r = load(inc)
            if el.get(A + "id"):
                r.set(A + "id", el.get(A + "id"))
            return r
        return el

    size = max(lay.slots) + 1
    bindings = [None] * size
    problems = []
    inc_parents = {}
    for idx, (parent, lname) in lay.includes.items():
        inc_parents.setdefault(parent, []).append((lname, idx))

    def walk(el, is_root):
        tag = el.get(A + "tag")
        bound, index_in_includes = False, -1
        if is_root and tag and tag.startswith("layout"):
            i = int(tag.rsplit("_", 1)[1])
            bindings[i] = bindings[i] or el
            index_in_includes = i if lay.includes else -1
            bound = True
        elif tag and tag.startswith("binding_"):
            i = int(tag[len("binding_"):])
            bindings[i] = bindings[i] or el
            index_in_includes = i if lay.includes else -1
            bound = True
        if not bound:
            vid = (el.get(A + "id") or "").split("/")[-1]
            for i, n in lay.with_ids.items():
                if n == vid and bindings[i] is None:
                    bindings[i] = el
        for child in list(el):
            child = expand(child)
            ct = child.get(A + "tag") or ""
            if index_in_includes >= 0 and ct.startswith("layout") and ct.endswith("_0") and "/" in ct:
                lname = ct[ct.index("/") + 1:-2]
                hit = [i for n, i in inc_parents.get(index_in_includes, []) if n == lname]
                if hit:
                    bindings[hit[0]] = child
                    continue
            walk(child, False)

    walk(load(lay.name), True)
    for idx, v in sorted(lay.slots.items()):
        el = bindings[idx] if idx < size else None
        if el is None:
            if not (v.cls == "include" and idx not in lay.includes and idx not in lay.with_ids):
                problems.append("bindings[%d] (%s) is not filled" % (idx, v.field or v.cls))
            continue
        if v.cls != "include" and el.tag != xml_tag(p, v.cls):
            problems.append("bindings[%d] is a %s, the Impl casts it to %s" % (idx, el.tag, v.cls))
    return problems


def main(argv):
    if argv[:1] == ["strip"]:
        strip(argv[1], argv[2])
        return 0
    proj = os.path.abspath(os.path.join(os.path.dirname(__file__), "..", ".."))
    out = None
    check = False
    i = 0
    while i < len(argv):
        if argv[i] == "--project":
            proj = argv[i + 1]
            i += 1
        elif argv[i] == "--out":
            out = argv[i + 1]
            i += 1
        elif argv[i] == "--check":
            check = True
        i += 1
    out = out or os.path.join(proj, "src/main/res/layout")
    p = Project(proj)
    scanner = BindingScanner(p)
    layouts = scanner.scan()
    w = Writer(p)
    os.makedirs(out, exist_ok=True)
    written = []
    for name in sorted(layouts):
        lay = layouts[name]
        if name in HAND_LAYOUTS:
            continue
        text = w.render(lay)
        open(os.path.join(out, name + ".xml"), "w", encoding="utf-8").write(text)
        written.append(name)
        for note in lay.notes:
            print("note %s: %s" % (name, note))
    for name, text in sorted(HAND_LAYOUTS.items()):
        open(os.path.join(out, name + ".xml"), "w", encoding="utf-8").write(text.lstrip())
    for name, src in sorted(ALIASES.items()):
        if src in layouts:
            lay = layouts[src]
            text = w.render(lay).replace("layout/%s_0" % src, "layout/%s_0" % name)
            open(os.path.join(out, name + ".xml"), "w", encoding="utf-8").write(text)
            written.append(name)
        elif src + ".xml" in os.listdir(out):
            shutil.copyfile(os.path.join(out, src + ".xml"), os.path.join(out, name + ".xml"))
            written.append(name)
        else:
            print("note %s: %s is not described yet, so neither is it" % (name, src))
    known = p.r.get("layout", set())
    for name in written + list(HAND_LAYOUTS):
        if name not in known:
            p.warnings.append("%s: not a layout name in R.java" % name)
    for wmsg in p.warnings:
        print("warning:", wmsg)
    print("generated %d layouts from bindings, %d written by hand, into %s"
          % (len(written), len(HAND_LAYOUTS), out))
    if check:
        import xml.dom.minidom
        for f in sorted(os.listdir(out)):
            xml.dom.minidom.parse(os.path.join(out, f))
        print("all files are well-formed XML")
        bad = 0
        for name, lay in sorted(layouts.items()):
            if lay.kind == "data" and name not in HAND_LAYOUTS:
                for prob in check_mapbindings(p, lay, out):
                    print("mapBindings %s: %s" % (name, prob))
                    bad += 1
        print("mapBindings replay: %d problems in %d data-binding layouts"
              % (bad, sum(1 for l in layouts.values() if l.kind == "data")))
    return 0


if __name__ == "__main__":
    sys.exit(main(sys.argv[1:]))
